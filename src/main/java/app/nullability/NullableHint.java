package app.nullability;

/**
 * General marker for nullable hint.
 */
@HintQualifier
public @interface NullableHint {
}
