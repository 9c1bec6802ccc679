/*
 * Declares a public class whose body is empty, with no members.
 */
package com.elsavel.cm.busihall.ui.v4;

public class Constants {
}
