// Stand-in for the old Baidu Map SDK MKSuggestionResult: a suggestion result (the app requests no suggestions).
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
