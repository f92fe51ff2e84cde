package com.nordero.constants;

/**
 * Implemented by classes that write their values as literals; no member is read yet.
 */
public interface IAppAccountConstants {
}
