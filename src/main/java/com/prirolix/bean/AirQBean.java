/*
 * Holds weather and air quality values for one place and date: current temperature and AQI as
 * ints, and text for the date, weather, lunar calendar, area, week day, weather image URL,
 * pollution and description. All fields are private and reached only through plain getters and
 * setters, while toString lists every field for logging.
 */
package com.prirolix.bean;

public class AirQBean {
	private int CurrentTemperature;
	private String CurrentDate;
	private String Weather;
	private String LunarCalendar;
	private String Area;
	private String Week;
	private String WeatherImgUrl;
	private String Pollution;
	private int AQI;
	private String Description;

	public int getCurrentTemperature() {
		return CurrentTemperature;
	}

	public void setCurrentTemperature(int currentTemperature) {
		CurrentTemperature = currentTemperature;
	}

	public String getCurrentDate() {
		return CurrentDate;
	}

	public void setCurrentDate(String currentDate) {
		CurrentDate = currentDate;
	}

	public String getWeather() {
		return Weather;
	}

	public void setWeather(String weather) {
		Weather = weather;
	}

	public String getLunarCalendar() {
		return LunarCalendar;
	}

	public void setLunarCalendar(String lunarCalendar) {
		LunarCalendar = lunarCalendar;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getWeek() {
		return Week;
	}

	public void setWeek(String week) {
		Week = week;
	}

	public String getWeatherImgUrl() {
		return WeatherImgUrl;
	}

	public void setWeatherImgUrl(String weatherImgUrl) {
		WeatherImgUrl = weatherImgUrl;
	}

	public String getPollution() {
		return Pollution;
	}

	public void setPollution(String pollution) {
		Pollution = pollution;
	}

	public int getAQI() {
		return AQI;
	}

	public void setAQI(int aQI) {
		AQI = aQI;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	/**
	 * Builds a bracketed name=value list in field order, such as "AirQBean [CurrentTemperature=25,
	 * ..., Description=null]"; unset strings print as null and unset ints as 0.
	 */
	@Override
	public String toString() {
		return "AirQBean [CurrentTemperature=" + CurrentTemperature
				+ ", CurrentDate=" + CurrentDate + ", Weather=" + Weather
				+ ", LunarCalendar=" + LunarCalendar + ", Area=" + Area
				+ ", Week=" + Week + ", WeatherImgUrl=" + WeatherImgUrl
				+ ", Pollution=" + Pollution + ", AQI=" + AQI + ", Description="
				+ Description + "]";
	}
	
	
	
}
