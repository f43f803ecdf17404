/*
 * Empty final class that carries no fields or methods of its own.
 */
package app.io;

public final class FileHolder {
}
