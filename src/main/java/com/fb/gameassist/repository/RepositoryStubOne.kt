/*
 * Declares an empty class with no members, state or behavior.
 */
package com.fb.gameassist.repository

class RepositoryStubOne
