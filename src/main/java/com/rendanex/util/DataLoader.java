package com.rendanex.util;

/**
 * Meishi_Photo keeps a field of this type and never calls it, so the type has no members here.
 */
public class DataLoader {
}
