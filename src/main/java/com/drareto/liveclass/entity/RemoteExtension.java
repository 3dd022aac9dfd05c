package com.drareto.liveclass.entity;

/**
 * The remote extension of an archived chat message; memberType 0 is an ordinary member.
 */
public class RemoteExtension {

    private int memberType;

    public int getMemberType() {
        return memberType;
    }
}
