package app.nullability;

/**
 * Placeholder nullability-related marker.
 */
public @interface PlaceholderMarker {
}
