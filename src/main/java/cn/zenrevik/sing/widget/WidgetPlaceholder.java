/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package cn.zenrevik.sing.widget;

class WidgetPlaceholder {
}
