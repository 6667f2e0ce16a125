/*
 * An empty final class with no fields, constructors or methods.
 */
package de.TallaNor.OptikFormelrechner;

public final class InsetAwareActivity$Api30Impl$1$$ExternalSyntheticApiModelOutline0 {
}
