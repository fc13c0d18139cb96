/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.example.mentaldrillapp.base;

public class AddOnlinetimeBase {
}
