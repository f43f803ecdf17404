/*
 * Declares RepoHolder, a class with no members or behaviour.
 */
package com.evvara.lulubox.http.repo

class RepoHolder
