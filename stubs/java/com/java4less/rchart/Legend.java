// Stand-in for RChart Legend: the caption drawn under the pie (blank when only spaces).
package com.java4less.rchart;

public class Legend {
    public String legendLabel = "";
}
