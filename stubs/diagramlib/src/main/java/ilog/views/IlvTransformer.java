// Stand-in for the diagram library's view transformer (plain: the identity).
package ilog.views;

public class IlvTransformer {
}
