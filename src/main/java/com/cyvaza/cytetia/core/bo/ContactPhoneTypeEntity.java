/*
 * A serializable value holding a phone number with its type code and custom label. equals and
 * hashCode compare all three fields, so entries that match on all three collapse into one in
 * hash-based collections.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class ContactPhoneTypeEntity implements Serializable {
    private String phone; // 手机号码
    private int type; //  手机号码类型
    private String typeLabel; // 对电话号码的用户自定义标签.

    public ContactPhoneTypeEntity(String phone, int type, String typeLabel) {
        this.phone = phone;
        this.type = type;
        this.typeLabel = typeLabel;
    }

    /**
     * Leaves phone and typeLabel null and type 0 until the setters fill them.
     */
    public ContactPhoneTypeEntity() {
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the classes are compared with getClass, a subclass instance never equals a
        // base-class instance.
        if (o == null || getClass() != o.getClass()) return false;

        ContactPhoneTypeEntity that = (ContactPhoneTypeEntity) o;

        if (type != that.type) return false;
        // A null phone equals only another null phone. The same rule holds for typeLabel below.
        if (phone != null ? !phone.equals(that.phone) : that.phone != null) return false;
        return typeLabel != null ? typeLabel.equals(that.typeLabel) : that.typeLabel == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, so equal objects hash alike. A null string adds 0
        // before each multiplication by 31.
        int result = phone != null ? phone.hashCode() : 0;
        result = 31 * result + type;
        result = 31 * result + (typeLabel != null ? typeLabel.hashCode() : 0);
        return result;
    }
}
