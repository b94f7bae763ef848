package com.sonycsl.echo.processing.defaults;

/**
 * Stand-in for OpenECHO's DefaultNodeProfile, left empty.
 */
public class DefaultNodeProfile {
}
