package com.cyvaza.cytetia.core.bo;

/**
 * Payload of the test index call; nothing in the app reads its content.
 */
public class TestBo {
}
