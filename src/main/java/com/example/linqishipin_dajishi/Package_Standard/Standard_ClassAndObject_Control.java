/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.linqishipin_dajishi.Package_Standard;

public class Standard_ClassAndObject_Control {
}
