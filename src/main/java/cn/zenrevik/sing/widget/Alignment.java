package cn.zenrevik.sing.widget;

/**
 * How a cell sits in its span; instances are compared by identity.
 */
class Alignment {
}
