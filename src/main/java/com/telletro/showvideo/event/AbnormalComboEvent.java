package com.telletro.showvideo.event;

/**
 * 异常 combo
 *
 */

public class AbnormalComboEvent {
}
