package com.app.naagali.ModelClass;

/**
 * Declared by the post forms but never filled or read.
 */
public class PostParms {
}
