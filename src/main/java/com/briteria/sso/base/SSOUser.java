/*
 * Holds one user name fixed at construction, which Credentials reads when it builds the short
 * token.
 */
package com.briteria.sso.base;

public class SSOUser
{
		private String userName;

		/**
        * SSOUser 用户验证用户名类，该类只有一个属性：用户名
        */
        public SSOUser(String userName) {this.userName = userName;}
        public String getUserName() {return this.userName;}        
        private void setUserName(String name){this.userName = name;}        
}
