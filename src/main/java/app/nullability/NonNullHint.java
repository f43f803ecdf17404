package app.nullability;

/**
 * Marker for non-null hint.
 */
@HintQualifier
public @interface NonNullHint {
}
