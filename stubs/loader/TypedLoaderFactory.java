// Stand-in for a Glide model loader factory that the shrinker renamed: the loader of one model class.
package loader;

import com.bumptech.glide.load.model.ModelLoaderFactory;

public final class TypedLoaderFactory implements ModelLoaderFactory {
    public final Class<?> modelClass;

    public TypedLoaderFactory(Class<?> modelClass) {
        this.modelClass = modelClass;
    }
}
