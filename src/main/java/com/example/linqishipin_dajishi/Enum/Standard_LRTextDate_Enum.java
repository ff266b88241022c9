/*
 * Declares an enum with exactly three constants, yyyy, MM and dd, and no other members.
 */
package com.example.linqishipin_dajishi.Enum;

public enum Standard_LRTextDate_Enum {
    yyyy,MM,dd,
}
