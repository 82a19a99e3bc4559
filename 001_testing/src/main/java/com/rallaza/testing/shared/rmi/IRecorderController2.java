/*
 * Extends the recorder controller interface without adding any methods.
 */
package com.rallaza.testing.shared.rmi;

public interface IRecorderController2 extends IRecorderController {
}
