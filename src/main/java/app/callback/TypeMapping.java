package app.callback;

/** One registered conversion: values of sourceType can be turned into targetType. */
public final class TypeMapping {
    public final Class<?> sourceType;
    public final Class<?> targetType;

    public TypeMapping(Class<?> sourceType, Class<?> targetType) {
        this.sourceType = sourceType;
        this.targetType = targetType;
    }
}
