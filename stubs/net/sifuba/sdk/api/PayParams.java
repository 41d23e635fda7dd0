// Stand-in for the login and pay SDK's payment order.
package net.sifuba.sdk.api;

public class PayParams {
	public int price;
	public String orderId;
	public String productName;
	public String productId;
	public int buyNum;
	public String serverId;
	public String roleId;
	public String roleName;
	public int roleLevel;
	public String ext1;
	public String ext2;

	public void setPrice(int price) {
		this.price = price;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}
}
