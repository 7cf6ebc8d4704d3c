/*
 * Sends each reading to every registered view as display text plus an icon. The unit is read from
 * prefs at publish time, so a unit change shows from the next reading on.
 */
package com.android.launcher3;

import android.graphics.drawable.Drawable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import projekt.launcher.App;

/**
 * Hands weather readings to the attached views, the temperature in the unit the prefs choose.
 * The weather service (OpenWeatherMap) is a host that cannot run here: readings come in through
 * publish.
 */
public final class WeatherProvider {
    public interface WeatherCallback {
        void updateWeather(String tempString, Drawable weatherIcon);

        void onDetach();
    }

    /**
     * Copy-on-write lets a callback add or remove callbacks from inside updateWeather without
     * disturbing the loop in publish.
     */
    private static final List<WeatherCallback> callbacks = new CopyOnWriteArrayList<>();

    public static void addCallback(WeatherCallback callback) {
        callbacks.add(callback);
    }

    public static void removeCallback(WeatherCallback callback) {
        // onDetach runs only if the callback was registered, so a second remove does nothing.
        if (callbacks.remove(callback)) callback.onDetach();
    }

    public static void publish(float celsius, Drawable icon) {
        String temp;
        switch (App.getPrefs().getTemperatureUnit()) {
            case FAHRENHEIT:
                // A reading of 20 gives 68°F here, or 293K below (293.15 rounded). Celsius is the
                // fallback for any other unit.
                temp = Math.round(celsius * 9f / 5f + 32f) + "°F";
                break;
            case KELVIN:
                temp = Math.round(celsius + 273.15f) + "K";
                break;
            default:
                temp = Math.round(celsius) + "°C";
        }
        for (WeatherCallback callback : callbacks) {
            callback.updateWeather(temp, icon);
        }
    }
}
