package com.pribetix.hola.launcher.view.folder;

import com.pribetix.hola.launcher.model.info.AppItem;

import java.util.Comparator;

class CellOrderComparator implements Comparator<AppItem>
{
	/**
	 * Must equal the grid width, or cells from different rows can map to the same index.
	 */
	int columns;
	final Folder folder;

	@Override
	public int compare(AppItem lhs, AppItem rhs) {
		return compareCells(lhs, rhs);
	}

	public CellOrderComparator(Folder paramFolder, int paramInt)
	{
		folder = paramFolder;
		columns = paramInt;
	}

	/**
	 * Orders by row-major index cellY*columns+cellX. With 4 columns, (1,2) gives 9 and sorts
	 * before (2,2), which gives 10.
	 */
	public int compareCells(AppItem paramApplicationInfo1, AppItem paramApplicationInfo2)
	{
		return paramApplicationInfo1.cellY * columns + paramApplicationInfo1.cellX - (paramApplicationInfo2.cellY * columns + paramApplicationInfo2.cellX);
	}
}
