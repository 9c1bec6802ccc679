package com.elsavel.cm.busihall.util;

public class DebugLog {
}
