/*
 * Screen contract that receives city, temperature, air index, air quality and weather status as
 * separate strings.
 */
package de.solmemex.browser.contract;

public interface LocationView extends BaseView {

    void setCity(String city);

    void setTemperature(String tmp);

    void setAirIndex(String index);

    void setAirQuality(String quality);

    void setWeatherStatus(String status);
}
