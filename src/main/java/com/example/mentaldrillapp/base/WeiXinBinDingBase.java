package com.example.mentaldrillapp.base;

/**
 * The phone-binding answer: the same token and member as a login.
 */
public class WeiXinBinDingBase extends LoginBase {
}
