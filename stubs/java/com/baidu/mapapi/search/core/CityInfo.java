// Stand-in for Baidu Map SDK CityInfo: a city where an ambiguous keyword was found, with the number of places.
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
    public int num;
}
