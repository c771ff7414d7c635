/*
 * Empty package-private class with no members or behaviour.
 */
package cn.zenrevik.sing.ui.activities.near;

class NearPlaceholder {

}
