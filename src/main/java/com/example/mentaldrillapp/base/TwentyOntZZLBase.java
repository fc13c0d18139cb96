package com.example.mentaldrillapp.base;

/**
 * The same 21-day question answer as TwentyOneBase, read for the drills of this screen's types.
 */
public class TwentyOntZZLBase extends TwentyOneBase {
}
