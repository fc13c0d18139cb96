package com.example.mentaldrillapp.base;

/**
 * The same course-question answer as CZFYBase: the fields this drill reads are among its question_info's.
 */
public class YJXLbASE extends CZFYBase {
}
