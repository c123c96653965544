/*
 * Stand-in for the host framework class hec.model.CommonDataList, written from the program's callers.
 */
package hec.model;

public class CommonDataList extends hec.model.DataList {
}
