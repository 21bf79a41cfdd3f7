/*
 * Empty class with no fields or methods.
 */
package com.cyrelor.hsb.util;

public class InnosolsActivity {

}
