/*
 * Declares an empty final class with no fields or methods.
 */
package com.ixmetix.qker.moudle.main.models;

public final class PriceMap {
}
