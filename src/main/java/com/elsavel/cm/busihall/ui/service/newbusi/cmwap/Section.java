/*
 * The result given to ProessFinish.end: the whole JSON in content, or the chunks in info.
 */
package com.elsavel.cm.busihall.ui.service.newbusi.cmwap;

import java.util.Map;

public class Section{
    public int total;
    public int currentIndex;
    public boolean isCmwap;
    public Map<Integer,String> info;
    public String content;
}
