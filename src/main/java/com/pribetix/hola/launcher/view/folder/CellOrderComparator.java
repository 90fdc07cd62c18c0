/*
 * Sorts folder items in reading order. Each item's cell becomes one index, row times column count
 * plus column, so earlier rows come first.
 */
package com.pribetix.hola.launcher.view.folder;

import com.pribetix.hola.launcher.model.info.AppItem;

import java.util.Comparator;

class CellOrderComparator implements Comparator<AppItem>
{
	int columns;
	final Folder folder;

	@Override
	public int compare(AppItem lhs, AppItem rhs) {
		return compareCells(lhs, rhs);
	}

	public CellOrderComparator(Folder folder, int columns)
	{
		this.folder = folder;
		this.columns = columns;
	}

	public int compareCells(AppItem lhs, AppItem rhs)
	{
		// With 4 columns, cell (x=1, y=2) gives 9 and cell (3, 1) gives 7, so the second item
		// sorts first and the result is -2 for that pair order reversed.
		return lhs.cellY * columns + lhs.cellX - (rhs.cellY * columns + rhs.cellX);
	}
}
