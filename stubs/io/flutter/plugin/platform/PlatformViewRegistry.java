// Stand-in for Flutter's PlatformViewRegistry: the view factories plugins register, by view type.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
