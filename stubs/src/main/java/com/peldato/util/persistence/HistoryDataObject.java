/*
 * Stand-in for the platform marker interface com.peldato.util.persistence.HistoryDataObject.
 */
package com.peldato.util.persistence;

public interface HistoryDataObject {
}
