/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.syvetor.mediaxplorer;

class Placeholder {
}
