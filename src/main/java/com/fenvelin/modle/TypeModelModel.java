package com.fenvelin.modle;

import java.util.List;

/** A template type of the library with its templates (zw/getTypeMouldList). */
public class TypeModelModel {
    public String typeName;
    public List<MouldModel> mouldVOS;
}
