/*
 * Empty base class extended by MusicBusiness; it adds no state or behaviour.
 */
package cn.zenrevik.sing.business;

public class BaseBusiness {
}
