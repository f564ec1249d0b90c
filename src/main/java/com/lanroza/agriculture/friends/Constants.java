/*
 * Holds the service endpoints, each built by appending a method name to its service base URL. Also
 * holds the JSON field names shared by requests and responses, and the numeric codes for division
 * and status.
 */
package com.lanroza.agriculture.friends;

public interface Constants {

	String FriendService = "http://203.0.113.10:8003/ContactsService.svc/";
	String searchFriend = FriendService + "SearchFriend";
	String appendFriend = FriendService + "AddFriend";
	String listMyFriend = FriendService + "GetFriendList";
	String removeFriend = FriendService + "DeleteFriend";
	String updateFriend = FriendService + "EditFriend";

	String ConfirmFriendService = "http://203.0.113.10:8003/UserPermitService.svc/";
	String SearchUserPermission = ConfirmFriendService+"SearchUserPermission";
	String SearchCompanyPermission = ConfirmFriendService+"SearchCompanyPermission";
	String EditCompanyPermission = ConfirmFriendService+"EditCompanyPermission";
	String EditUserPermission = ConfirmFriendService+"EditUserPermission";
	String AddUserPermission = ConfirmFriendService + "AddUserPermission";

	String UserGroupService = "http://203.0.113.10:8003/GroupService.svc/";
	String newUserGroup = UserGroupService + "AddUserGroup";
	String addGroupRoot = UserGroupService + "AddGroupRoot";
	String updateUserGroup= UserGroupService + "EditUserGroup";
	String deleteUserGroup= UserGroupService + "DeleteUserGroup";

	String UserService = "http://203.0.113.10:8003/UserService.svc/";
	String searchUser = UserService + "SearchUser";
	String getUserInfo = UserService + "GetUserInfo";

	String Items="Items";
	String OrgID="OrgID";

	String Division="Division";
	String ID="ID";
	String AskOrgID="AskOrgID";
	String ReplyOrgID="ReplyOrgID";
	String AskUserID="AskUserID";
	String ReplyUserID="ReplyUserID";
	String Status="Status";
	String AskUserName="AskUserName";
	String Remark="Remark";
	/**
	 * Icon maps to the HeadUrl field, which ConfirmListFilter rewrites to an absolute URL.
	 */
	String Icon="HeadUrl";
	String ContactUserID="ContactUserID";
	String Name="Name";
	String UserInfo="UserInfo";
	String Group="Group";

	/**
	 * Division values are bit flags, tested with & in ConfirmListFilter: 1 is received, 2 is sent
	 * and 3 is both.
	 */
	int divisionMyReceived=1;
	int divisionMySent=divisionMyReceived<<1;
	int divisionMyAll=divisionMyReceived|divisionMySent;

	/**
	 * These request status codes are sent and read in Status fields. ConfirmListFilter counts
	 * confirmWaiting rows as unread, and only waiting or ignored received rows can be approved.
	 */
	int confirmWaiting=0;
	int confirmOK=1;
	int confirmIgnore=2;
	int confirmBAN=3;

}
