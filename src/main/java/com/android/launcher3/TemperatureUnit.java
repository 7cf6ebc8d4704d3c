/*
 * Three units the temperature can be shown in; valueOf resolves each one by name.
 */
package com.android.launcher3;

/** Unit of the smartspace weather temperature (pref pref_temperature_unit). */
public enum TemperatureUnit {
    CELSIUS, FAHRENHEIT, KELVIN
}
