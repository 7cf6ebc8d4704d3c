/*
 * Decides bitmap configuration handling for image requests: it chooses a config strategy from the
 * platform version at construction, builds error results carrying fallback or error placeholders,
 * and checks whether a requested config can be used for a given request.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

public final class HardwareBitmapPolicy {

    /**
     * RGBA_F16 is accepted only from API 26 (O) on; earlier versions allow ARGB_8888 alone.
     */
    public static final Bitmap.Config[] allowedConfigs =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                    new Bitmap.Config[] { Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16 } :
                    new Bitmap.Config[] { Bitmap.Config.ARGB_8888 };

    public final ImageEngine engine;
    public final ConfigStrategy strategy;

    public HardwareBitmapPolicy(ImageEngine engine) {
        this.engine = engine;
        // Below O, or when BuildFlags.forceLegacy is set, BitmapConfigStrategy(false) is used; on
        // exactly O or O_MR1 the legacy singleton is used; later versions get
        // BitmapConfigStrategy(true).
        strategy =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !BuildFlags.forceLegacy ?
                        Build.VERSION.SDK_INT == Build.VERSION_CODES.O ||
                                Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 ?
                                LegacyConfigStrategy.INSTANCE :
                                new BitmapConfigStrategy(true) :
                        new BitmapConfigStrategy(false);
    }

    public final ErrorResult errorResult(ImageRequest request, Throwable throwable) {
        Preconditions.checkNotNull(request, "request");
        Preconditions.checkNotNull(throwable, "throwable");
        // An ImageLoadException picks the fallback drawable, resource and default; any other
        // throwable picks the error ones.
        return new ErrorResult(throwable instanceof ImageLoadException ?
                ResultFactory
                        .create(request, request.fallbackDrawable, request.fallbackRes,
                                request.options.fallback) :
                ResultFactory
                        .create(request, request.errorDrawable, request.errorRes,
                                request.options.error),
                request, throwable);
    }

    public final boolean isValidForConfig(ImageRequest request, Bitmap.Config requestedConfig) {
        Preconditions.checkNotNull(request, "request");
        Preconditions.checkNotNull(requestedConfig, "requestedConfig");
        // Non-hardware configs pass at once; a hardware config also needs the request to allow
        // hardware and, for view targets, a view that is not both attached and software-rendered.
        if (!BitmapUtils.isHardware(requestedConfig)) {
            return true;
        }
        if (!request.allowHardware) {
            return false;
        }
        // Targets that are not views skip the view check and are accepted.
        if (request.target instanceof ViewTarget) {
            View view = ((ViewTarget) request.target).getView();
            // A software-rendered attached view cannot draw hardware bitmaps.
            if (view.isAttachedToWindow() && !view.isHardwareAccelerated()) {
                return false;
            }
        }
        return true;
    }
}
