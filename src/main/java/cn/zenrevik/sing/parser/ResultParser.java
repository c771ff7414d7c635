/*
 * Empty generic base that parsers extend to declare their result type.
 */
package cn.zenrevik.sing.parser;

public abstract class ResultParser<T> {

}
