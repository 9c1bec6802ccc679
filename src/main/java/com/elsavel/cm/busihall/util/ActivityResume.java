/*
 * Declares a public class whose body is empty, with no members.
 */
package com.elsavel.cm.busihall.util;

public class ActivityResume {
}
