/*
 * Scratch info plus an enabled flag, true by default, and a category code.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.more.scratch.bean.ScratchInfo;

public class HappyGodConfig extends ScratchInfo {

    public boolean enabled = true;

    public String categoryCode;
}
