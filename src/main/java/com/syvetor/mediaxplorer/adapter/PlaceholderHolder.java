/*
 * Empty package-private class declaring no fields or methods.
 */
package com.syvetor.mediaxplorer.adapter;

class PlaceholderHolder {
}
